/*
 * Captures Map<Long, Integer> so Gson converts JSON object keys into Long keys.
 */
package com.evrotia.heart.work.net.impl;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CountsMapTypeToken extends TypeToken<Map<Long, Integer>> {
}
