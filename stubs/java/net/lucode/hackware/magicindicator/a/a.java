package net.lucode.hackware.magicindicator.a;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Stand-in for MagicIndicator's navigator interface under the name the app implements it by
 * (GuideNavigator and the app's own navigators); the methods are IPagerNavigator's.
 */
public interface a extends IPagerNavigator {
}
