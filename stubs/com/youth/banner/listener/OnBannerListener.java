// Stand-in for Banner 1.4.x com.youth.banner.listener.OnBannerListener: gets the 0-based page position.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
