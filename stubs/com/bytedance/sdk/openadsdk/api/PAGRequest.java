/* Stand-in for a Pangle ad request: it carries the bid's ad string. */
package com.bytedance.sdk.openadsdk.api;

public class PAGRequest {
    private String adString;

    public void setAdString(String adString) {
        this.adString = adString;
    }
}
