// Stand-in for Banner 1.4.x com.youth.banner.listener.OnBannerClickListener.
// Its caller indexes its list with the position, so it gets the 0-based page position.
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
