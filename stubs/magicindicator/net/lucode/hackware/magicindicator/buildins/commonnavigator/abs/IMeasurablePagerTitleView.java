// Stand-in for MagicIndicator's IMeasurablePagerTitleView: a title that says where its content sits, for a wrap-content indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
