/*
 * Empty subclass, so all behavior comes from androidx FileProvider.
 */
package com.un.real.superslime;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
