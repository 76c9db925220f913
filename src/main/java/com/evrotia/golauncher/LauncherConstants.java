/*
 * Final holder class that declares no constants or members.
 */
package com.evrotia.golauncher;

public final class LauncherConstants {
}
