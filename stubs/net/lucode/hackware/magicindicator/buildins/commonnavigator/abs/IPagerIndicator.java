// Stand-in for MagicIndicator's IPagerIndicator (not served on Maven Central): the type of the
// adapter's indicator; this stand-in draws none.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
