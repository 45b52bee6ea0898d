/*
 * Wraps a private xUtils DbUtils handle; the class declares no methods.
 */
package com.solvatra.youles.dao;

import com.lidroid.xutils.DbUtils;

public class XutilsDb {
    private DbUtils db;

}
