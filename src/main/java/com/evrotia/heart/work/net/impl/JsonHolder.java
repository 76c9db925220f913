package com.evrotia.heart.work.net.impl;

class JsonHolder {

    static ContactNetwork json = new ContactNetwork();
}
