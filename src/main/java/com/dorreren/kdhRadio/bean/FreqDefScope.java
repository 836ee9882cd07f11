/*
 * Holds a model's VHF and UHF limits in whole MHz, set only in the constructor and read through
 * getters. Instances are kept in Variables.freqDefScopeMap under a string key.
 */
package com.dorreren.kdhRadio.bean;

/**
 * The default frequency limits of a model in MHz, VHF and UHF.
 */
public class FreqDefScope {
    /**
     * Being int, each limit is a whole number of MHz; decimal frequencies are compared against
     * limits of this kind.
     */
    private int freqScopeVhfMin;
    private int freqScopeVhfMax;
    private int freqScopeUhfMin;
    private int freqScopeUhfMax;

    public FreqDefScope(int freqScopeVhfMin, int freqScopeVhfMax, int freqScopeUhfMin, int freqScopeUhfMax) {
        this.freqScopeVhfMin = freqScopeVhfMin;
        this.freqScopeVhfMax = freqScopeVhfMax;
        this.freqScopeUhfMin = freqScopeUhfMin;
        this.freqScopeUhfMax = freqScopeUhfMax;
    }

    public int getFreqScopeVhfMin() {
        return freqScopeVhfMin;
    }

    public int getFreqScopeVhfMax() {
        return freqScopeVhfMax;
    }

    public int getFreqScopeUhfMin() {
        return freqScopeUhfMin;
    }

    public int getFreqScopeUhfMax() {
        return freqScopeUhfMax;
    }
}
