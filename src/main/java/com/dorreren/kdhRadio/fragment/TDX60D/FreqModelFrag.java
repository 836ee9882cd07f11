package com.dorreren.kdhRadio.fragment.TDX60D;

/**
 * The app offers no model of this package, so its page is the YF6800 one.
 */
public class FreqModelFrag extends com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag {
}
