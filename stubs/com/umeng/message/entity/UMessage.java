/* Stand-in for Umeng push (com.umeng.message.entity.UMessage): a push message; the app reads only its custom
 * payload (a JSON text). Not the maker's code. */
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
