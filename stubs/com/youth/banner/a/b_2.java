// Stand-in for Banner 1.4.x com.youth.banner.listener.OnBannerClickListener (obfuscated as a.b_2).
// Its caller indexes its list with the position, so it gets the 0-based page position.
package com.youth.banner.a;

public interface b_2 {

    /** OnBannerClick */
    void a(int position);
}
