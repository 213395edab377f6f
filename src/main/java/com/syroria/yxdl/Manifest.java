/*
 * Groups the app's custom permission name strings as constants under the nested permission class.
 */
package com.syroria.yxdl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.syroria.yxdl.permission.JPUSH_MESSAGE";
        public static final String RECEIVE="com.syroria.yxdl.permission.sofire.RECEIVE";
    }
}
