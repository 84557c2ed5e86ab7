// Stand-in for MagicIndicator's IPagerIndicator (not served on Maven Central): a view drawn over
// the titles that follows the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(int position);
}
