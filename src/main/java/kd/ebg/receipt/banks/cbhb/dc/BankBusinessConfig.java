/*
 * Answers whether an account is one of the sub-accounts configured for the bank login of the
 * running request, building that login's config again on every call.
 */
package kd.ebg.receipt.banks.cbhb.dc;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

/**
 * 渤海银行企业网银直连版业务配置
 *
 */

public class BankBusinessConfig {

	/**
	 * 子账号列表，以逗号分隔
	 */
	private String subAccNos;

	/**
	 * 当前银行登录配置的子账号列表是否包含该账号
	 */
	public static boolean isSubAccNo(String accNo) {
		BankBusinessConfig config = EBConfigBuilder.getInstance().buildConfig(BankBusinessConfig.class,
				RequestContextUtils.getBankLoginId());
		// A null list counts as empty, entries are trimmed and blanks dropped, so "a, b,," gives
		// [a, b]; the match is exact and case-sensitive.
		return Splitter.on(',').trimResults().omitEmptyStrings().splitToList(Strings.nullToEmpty(config.subAccNos))
				.contains(accNo);
	}
}
