package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator's navigator interface (the library is not served by any registry).
 * The methods carry the names the app's navigators override: a = page scrolled, b(int) = page
 * selected, c(int) = scroll state changed, b() = attached to the indicator, c() = detached,
 * d() = data changed (rebuild).
 */
public interface IPagerNavigator {
    void a(int position, float positionOffset, int positionOffsetPixels);

    void b(int position);

    void c(int state);

    void b();

    void c();

    void d();
}
