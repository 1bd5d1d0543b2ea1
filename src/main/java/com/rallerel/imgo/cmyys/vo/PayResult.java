/*
 * Copies the resultStatus, result and memo entries of a raw string map into fields and ignores
 * every other key; the getters return empty strings for values that are missing.
 */
package com.rallerel.imgo.cmyys.vo;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {

	private String memo;
	
	private String result;
	
	private String resultStatus;

	public PayResult(Map<String, String> rawResult) {

		// A null map leaves all three fields null.
		if (rawResult == null) {
			return;
		}
		
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	public String getMemo() {
		return memo==null?"":memo;
	}

	public String getResult() {
		return result==null?"":result;
	}

	public String getResultStatus() {
		return resultStatus==null?"":resultStatus;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Reads the raw fields, so an absent value prints as null: a map holding only resultStatus
		// x gives resultStatus={x};memo={null};result={null}.
		sb.append("resultStatus={").append(resultStatus).append("};");
		sb.append("memo={").append(memo).append("};");
		sb.append("result={").append(result).append("}");
		return sb.toString();
	}
	
}
