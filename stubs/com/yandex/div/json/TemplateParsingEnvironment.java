// Stand-in for the DivKit template environment (merged part; no caller).
package com.yandex.div.json;

public class TemplateParsingEnvironment {
    public interface TemplateFactory {
    }
}
