/*
 * Single-method callback that receives a company name as a string.
 */
package com.selsaria.network.Interface;

public interface CompanyCallBack {
    public void onResult(String company);
}
