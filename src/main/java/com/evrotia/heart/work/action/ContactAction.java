/*
 * Names five contact operations as plain constants that carry no code values.
 */
package com.evrotia.heart.work.action;

public enum ContactAction {
    apply,
    agree,
    refuse,
    del,
    add
}
