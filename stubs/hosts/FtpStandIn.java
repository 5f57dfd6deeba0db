// Stand-in for the FTP server at 203.0.113.10:21 (support bundles to /Log/ from logutils, app releases under /Release/Cameriere/ for view_appupdate): a real FTP server, Apache MINA FtpServer.
package hosts;

import java.io.File;
import java.util.Arrays;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The two accounts the code logs in with, both rooted at the home folder: logutils uploads with FTP_USER /
 * FTP_PASSWORD (may write), view_appupdate lists and downloads with &lt;FTP_USER&gt; / &lt;FTP_PASSWORD&gt; (reads
 * only). Both use passive mode, served on 127.0.0.1 only. The folders Log and Release/Cameriere are made at start.
 */
public class FtpStandIn {
	public static final int DEFAULT_PORT = 21;
	private final String host;
	private final int port;
	private final File home;
	private FtpServer server;

	public FtpStandIn(String host, int port, File home) {
		this.host = host;
		this.port = port;
		this.home = home;
	}

	public FtpStandIn(int port, File home) {
		this("127.0.0.1", port, home);
	}

	public synchronized void start() throws FtpException {
		new File(home, "Log").mkdirs();
		new File(home, "Release/Cameriere").mkdirs();
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress(host);
		data.setPassiveExternalAddress(host);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(host);
		listener.setPort(port);
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager manager = users.createUserManager();
		manager.save(user("FTP_USER", "FTP_PASSWORD", true));
		manager.save(user("<FTP_USER>", "<FTP_PASSWORD>", false));
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(manager);
		server = factory.createServer();
		server.start();
	}

	public synchronized void stop() {
		if (server != null)
			server.stop();
		server = null;
	}

	/** The local file behind a server path such as "/Log/46_CAM1_...zip". */
	public File file(String serverPath) {
		return new File(home, serverPath);
	}

	private BaseUser user(String name, String password, boolean write) {
		BaseUser u = new BaseUser();
		u.setName(name);
		u.setPassword(password);
		u.setHomeDirectory(home.getAbsolutePath());
		Authority login = new ConcurrentLoginPermission(0, 0), rate = new TransferRatePermission(0, 0);
		u.setAuthorities(write ? Arrays.asList(login, rate, new WritePermission()) : Arrays.asList(login, rate));
		return u;
	}

	/** Arguments: [port (21)] [home folder (target/ftp)] [host]. Runs until killed. */
	public static void main(String[] args) throws Exception {
		FtpStandIn f = new FtpStandIn(args.length > 2 ? args[2] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
				new File(args.length > 1 ? args[1] : "target/ftp"));
		f.start();
		System.out.println("FTP on " + f.host + ":" + f.port + ", home " + f.home.getAbsolutePath());
		Thread.currentThread().join();
	}
}
