/*
 * Holds an app set ID string and an integer scope in immutable fields. toString renders both in
 * the form AppSetIdData{id='…', scope=…}.
 */
package com.my.tracker.obfuscated;

public final class AppSetIdData {
    public final String appSetId;
    public final int scope;

    public AppSetIdData(String str, int i2) {
        this.appSetId = str;
        this.scope = i2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AppSetIdData{id='");
        sb.append(this.appSetId);
        sb.append('\'');
        sb.append(", scope=");
        return androidx.activity.b_2.c(sb, this.scope, '}');
    }
}
