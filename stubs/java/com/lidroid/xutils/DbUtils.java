// Stand-in for xUtils' DbUtils: only the type XutilsDb holds; nothing calls into it.
package com.lidroid.xutils;

public class DbUtils {
}
