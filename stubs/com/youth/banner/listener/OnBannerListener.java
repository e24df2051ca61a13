// Stand-in for Banner 1.4.x (not served): the tap listener, told the tapped page's position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
