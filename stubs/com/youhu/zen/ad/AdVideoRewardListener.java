// Replaces the maker's framework: told when a rewarded video earns its reward.
package com.youhu.zen.ad;

public interface AdVideoRewardListener {
    void onReward();
}
