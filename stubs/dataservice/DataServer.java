// Stand-in for the data web service behind http://data.example/...: a small HTTP server that
// serves the files of a data folder (stubs/data) by request path, ignoring query strings, and
// answers 404 for anything else. The program reaches it as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so every URL keeps its host.
package dataservice;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DataServer
{
	/**
	 * Starts serving sDir on the loopback port iPort (0 picks a free one).
	 */
	public static HttpServer start(int iPort, String sDir) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", iPort), 0);

		server.createContext("/", exchange -> {
			File file = new File(sDir, exchange.getRequestURI().getPath());
			if (file.isFile())
			{
				byte[] data = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, data.length);
				try (OutputStream out = exchange.getResponseBody())
				{
					out.write(data);
				}
			}
			else
			{
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/**
	 * Arguments: port, then the data folder (stubs/data when left out).
	 */
	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/data");
		System.out.println("Data service stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}
}
