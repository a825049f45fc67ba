// Stand-in for Kalle's entry class: starts a POST request.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

public class Kalle {
    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url, RequestMethod.POST);
    }
}
