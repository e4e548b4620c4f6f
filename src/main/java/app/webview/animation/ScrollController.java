package app.webview.animation;

/**
 * Absolute and relative scrolls, each with an animated variant taking duration, alignment and
 * flags.
 */
public interface ScrollController {

    void scrollTo(int posX, int posY);

    void animateTo(int posX, int posY, int duration, int alignX, int alignY, int offsetX, int offsetY, int flags);

    void scrollBy(int offsetX, int offsetY);

    void animateBy(int offsetX, int offsetY, int duration, int alignX, int alignY, int equalX, int equalY, int flags);
}
