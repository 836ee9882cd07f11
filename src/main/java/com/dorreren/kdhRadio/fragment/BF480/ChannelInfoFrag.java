package com.dorreren.kdhRadio.fragment.BF480;

/**
 * The app offers no model of this package, so its page is the YF6800 one.
 */
public class ChannelInfoFrag extends com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag {
}
