/*
 * Stand-in for Bohai Bank's direct-connect front (CBHB_DC), which can't be had here. It listens on
 * an XML port (EDSQ01, EDSQ02) and a file port (FILED3) on this machine, prints each request on one
 * line and answers from a data file, one receipt a line:
 * accNo,date(yyyyMMdd),printTaskId,amount,vouchType,HLOGN,PDFUrl. Receipt files lie beside it.
 */
package cbhb.front;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BankFront {

	private static final String ENCODING = "GBK";

	/** Arguments: data file, XML port, file port. */
	public static void main(String[] args) throws Exception {
		File data = new File(args[0]);
		listen(data, Integer.parseInt(args[1]), false);
		listen(data, Integer.parseInt(args[2]), true);
		Thread.currentThread().join();
	}

	/** Serves one port (0 takes a free one) in a thread of its own until the returned socket closes. */
	public static ServerSocket listen(File data, int port, boolean filePort) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					String request = new String(socket.getInputStream().readAllBytes(), ENCODING);
					System.out.println(request.replaceAll(">\\s+<", "><").trim());
					String reply = filePort ? file(data, request) : xml(data, request);
					socket.getOutputStream().write(reply.getBytes(ENCODING));
				} catch (Exception e) {
					if (!server.isClosed()) {
						System.err.println("bank front: " + e);
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	private static String file(File data, String request) {
		String url = request.substring(10, 10 + Integer.parseInt(request.substring(6, 10)));
		File receipt = new File(data.getAbsoluteFile().getParentFile(), url.substring(url.lastIndexOf('/') + 1));
		return "FILED3" + (receipt.isFile() ? "000000" : "E20001");
	}

	private static String xml(File data, String request) throws Exception {
		List<String[]> lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8).stream()
				.filter(l -> !l.isBlank()).map(l -> l.trim().split(",", -1)).collect(Collectors.toList());
		Element root = new SAXBuilder().build(new StringReader(request)).getRootElement();
		Element body = root.getChild("body");
		String transCode = root.getChild("head").getChildText("TransCode");
		Element replyBody = new Element("body");
		String code = "000000";
		String info = "OK";
		String total = "";
		if ("EDSQ01".equals(transCode)) {
			String accNo = body.getChildText("AccountNo");
			String begin = body.getChildText("BeginDate");
			String end = body.getChildText("EndDate");
			if (lines.stream().noneMatch(l -> l[0].equals(accNo))) {
				code = "E10001";
				info = "account " + accNo + " is not the customer's";
			} else {
				List<String[]> found = lines.stream()
						.filter(l -> l[0].equals(accNo) && l[1].compareTo(begin) >= 0 && l[1].compareTo(end) <= 0)
						.collect(Collectors.toList());
				total = String.valueOf(found.size());
				int size = Integer.parseInt(body.getChildText("NumOfPage"));
				int from = Math.min((Integer.parseInt(body.getChildText("PageNo")) - 1) * size, found.size());
				Element list = new Element("PrintTaskList");
				for (String[] l : found.subList(from, Math.min(from + size, found.size()))) {
					list.addContent(new Element("Record").addContent(text("PrintTaskId", l[2]))
							.addContent(text("Amount", l[3])).addContent(text("Vouch_Type", l[4])));
				}
				replyBody.addContent(list);
			}
		} else if ("EDSQ02".equals(transCode)) {
			String printTaskId = body.getChildText("PRINTTASKID");
			Optional<String[]> line = lines.stream().filter(l -> l[2].equals(printTaskId)).findFirst();
			if (line.isPresent()) {
				replyBody.addContent(text("HLOGN", line.get()[5])).addContent(text("PDFUrl", line.get()[6]));
			} else {
				code = "E10002";
				info = "no receipt with PRINTTASKID " + printTaskId;
			}
		} else {
			code = "E10000";
			info = "unknown TransCode " + transCode;
		}
		Element head = new Element("head").addContent(text("RespondCode", code)).addContent(text("RespondInfo", info))
				.addContent(text("RecordTotal", total));
		Document reply = new Document(new Element("CBHB").addContent(head).addContent(replyBody));
		return new XMLOutputter(Format.getPrettyFormat().setEncoding(ENCODING)).outputString(reply);
	}

	private static Element text(String name, String value) {
		return new Element(name).setText(value);
	}
}
