/*
 * The SDK's login reply.
 */
package com.obmenia.sdk.model;

public class LoginReturn extends BaseData {
}
