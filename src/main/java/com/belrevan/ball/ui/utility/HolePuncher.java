/*
 * Finds the device's externally visible address and ports for both TCP and UDP by contacting a
 * rendezvous server. start opens both sockets and launches two threads. Each thread sends "mamo",
 * then parses an "ip:port" reply. The threads share two volatile completion flags, and whichever
 * thread finishes second, inside a block synchronized on the instance, reads the local IP and
 * calls onPunchingSuccess once with both port pairs. Any failure calls onPunchingError, possibly
 * from both threads. The callback must be set before start, and start works once per instance
 * because the threads are fields.
 */
package com.belrevan.ball.ui.utility;

import com.belrevan.ball.os.L;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

public class HolePuncher {

    /**
     * Applied only to the UDP receive; the TCP read below gets no timeout here.
     */
    private final int TIMEOUT = 10000;

    private String mServerAddress = "punch-server.example";
    private int mServerTcpPort;
    private int mServerUdpPort;
    private DatagramSocket mUdpSocket;
    private Socket mTcpSocket;
    /**
     * Both threads write mExternalIp, and the value stored last is the one reported.
     */
    private String mInternalIp, mExternalIp;
    private int mInternalUdpPort, mExternalUdpPort, mInternalTcpPort, mExternalTcpPort;
    private HolePuncherCallback mCallback;

    private volatile boolean isUdpPunchingCompleted;
    private volatile boolean isTcpPunchingCompleted;

    private Thread mTcpPunchingThread = new Thread() {

        public void run() {
            try {
                DataOutputStream outToServer = new DataOutputStream(mTcpSocket.getOutputStream());
                outToServer.writeBytes("mamo");
                outToServer.flush();

                DataInputStream inFromServer = new DataInputStream(mTcpSocket.getInputStream());
                // readUTF expects a two-byte length prefix followed by modified UTF-8. For
                // example, the reply "h:5000" yields the IP "h" and the port 5000.
                String response = inFromServer.readUTF();
                L.e("response received " + response);
                String[] datas = response.split(":");
                mExternalIp = datas[0];
                mExternalTcpPort = Integer.parseInt(datas[1]);
                mInternalTcpPort = mTcpSocket.getLocalPort();
                mTcpSocket.close();
                L.e("tcp port kapandi aha : " + mInternalTcpPort);
                // Setting one flag and reading the other is one step, so only one thread reports.
                synchronized (HolePuncher.this) {
                    isTcpPunchingCompleted = true;
                    if (isUdpPunchingCompleted) {
                        mInternalIp = Network.getLocalIp();
                        mCallback.onPunchingSuccess(mExternalIp, mInternalIp, mExternalTcpPort, mInternalTcpPort, mExternalUdpPort, mInternalUdpPort);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The flag is left unset, so success is never reported, and the UDP thread may
                // report its own error too.
                mCallback.onPunchingError();
            } finally {
                try {
                    // Closes the socket when the success path did not reach its own close.
                    if (!mTcpSocket.isClosed()) {
                        mTcpSocket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Thread mUdpPunchingThread = new Thread() {

        public void run() {
            try {
                // send a dummy message to the server over the UDP socket
                byte[] sendData = "mamo".getBytes();
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(mServerAddress), mServerUdpPort);
                mUdpSocket.send(sendPacket);

                // receive response and extract external ip and port
                // this will stop the execution until we get response
                byte[] receivedByteArray = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(receivedByteArray, receivedByteArray.length);
                // Blocks until a reply arrives, or fails after TIMEOUT if it was lost. Anything
                // past 1024 bytes is cut off.
                mUdpSocket.setSoTimeout(TIMEOUT);
                mUdpSocket.receive(receivePacket);
                // Only the received length is decoded, so leftover zero bytes in the buffer are
                // excluded.
                String[] datas = (new String(receivedByteArray, 0, receivePacket.getLength())).split(":");
                mExternalIp = datas[0];
                mExternalUdpPort = Integer.parseInt(datas[1]);
                // Read before close, because a closed DatagramSocket reports -1 as its local port.
                mInternalUdpPort = mUdpSocket.getLocalPort();
                mUdpSocket.close();
                synchronized (HolePuncher.this) {
                    isUdpPunchingCompleted = true;
                    if (isTcpPunchingCompleted) {
                        mInternalIp = Network.getLocalIp();
                        mCallback.onPunchingSuccess(mExternalIp, mInternalIp, mExternalTcpPort, mInternalTcpPort, mExternalUdpPort, mInternalUdpPort);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onPunchingError();
            } finally {
                if (!mUdpSocket.isClosed()) {
                    mUdpSocket.close();
                }
            }
        }
    };

    /**
     * Only stores the server ports; the sockets are created in start.
     */
    public HolePuncher(int serverTcpPort, int serverUdpPort) {
        mServerTcpPort = serverTcpPort;
        mServerUdpPort = serverUdpPort;
    }

    public void setHolePuncherCallback(HolePuncherCallback callback) {
        mCallback = callback;
    }

    public void start() {

        try {
            // The TCP connect runs on the caller's thread and blocks it. A failure here, or a
            // second call to start on the same instance, ends in onPunchingError on the caller's
            // thread.
            mTcpSocket = new Socket(mServerAddress, mServerTcpPort);
            mUdpSocket = new DatagramSocket();
            mTcpPunchingThread.start();
            mUdpPunchingThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onPunchingError();
        }
    }

    public interface HolePuncherCallback {
        public void onPunchingSuccess(String externalIp, String internalIp, int externalTcpPort, int internalTcpPort, int externalUdpPort, int internalUdpPort);

        public void onPunchingError();
    }
}
