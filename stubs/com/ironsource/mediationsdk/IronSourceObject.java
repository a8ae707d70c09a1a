// Stand-in for ironSource's SDK: hands a rewarded video's reward to the game.
package com.ironsource.mediationsdk;

import com.unity3d.player.UnityPlayer;

public class IronSourceObject {
    private static final IronSourceObject INSTANCE = new IronSourceObject();

    public static IronSourceObject getInstance() {
        return INSTANCE;
    }

    public void onVideoRewarded() {
        UnityPlayer.UnitySendMessage("IronSourceEvents", "onRewardedVideoAdRewarded", "");
    }
}
