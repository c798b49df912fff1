package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (the library is not served by any registry):
 * a tab title (a View) told when it is selected, deselected, left or entered while scrolling.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes 0 to 1 as the page moves away from this tab. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes 0 to 1 as the page moves onto this tab. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
