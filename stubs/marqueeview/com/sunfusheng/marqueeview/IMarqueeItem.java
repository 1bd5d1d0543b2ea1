// Stand-in for MarqueeView's item type: an item that gives the line of text the marquee shows.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
