/*
 * Captures List<VoUserBase> so Gson can deserialize the follow-list array.
 */
package com.evrotia.heart.work.net.impl;

import com.google.gson.reflect.TypeToken;
import com.evrotia.heart.beans.wallpaper.VoUserBase;

import java.util.List;

class UserListTypeToken extends TypeToken<List<VoUserBase>> {
}
