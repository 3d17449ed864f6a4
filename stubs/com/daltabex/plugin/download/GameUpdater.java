/*
 * Stand-in for the plugin's game updater: it updates nothing.
 */
package com.daltabex.plugin.download;

import com.garneria.bgsdk.interf.IGameUpdater;

public class GameUpdater implements IGameUpdater {
}
