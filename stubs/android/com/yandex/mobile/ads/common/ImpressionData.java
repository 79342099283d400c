// Stand-in for the Yandex ads SDK's impression data; never produced, since no banner ever shows.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
