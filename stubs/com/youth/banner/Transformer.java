// Stand-in for Banner 1.4.x (not served): the page animations; pages here change without one.
package com.youth.banner;

public class Transformer {
    public static final Class<Transformer> Default = Transformer.class;
}
