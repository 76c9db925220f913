package com.evrotia.socialscreen;

public final class R
{
}
