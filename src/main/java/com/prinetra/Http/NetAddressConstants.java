/*
 * Holds the base address that the backend requests are built against.
 */
package com.prinetra.Http;

public class NetAddressConstants {

    public static final String BASEURL = "https://api.shop-backend.example";

}
