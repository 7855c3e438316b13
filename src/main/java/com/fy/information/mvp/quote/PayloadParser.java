/*
 * Converts a raw push payload string into a list of items of the given type.
 */
package com.fy.information.mvp.quote;

import java.util.List;

public interface PayloadParser<T> {

    List<T> parse(String payload, Class<T> tClass);

}
