/* Stand-in for the receipt framework's download record store, kept in memory. */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {

	private final List<DownloadListDetail> records = new ArrayList<>();

	public void save(DownloadListDetail detail) {
		records.add(detail);
	}

	public List<DownloadListDetail> selectByRefId(Long refId) {
		return records.stream().filter(o -> Objects.equals(o.getRefId(), refId)).collect(Collectors.toList());
	}

	public void deleteAll(List<Long> ids) {
		records.removeIf(o -> ids.contains(o.getId()));
	}
}
