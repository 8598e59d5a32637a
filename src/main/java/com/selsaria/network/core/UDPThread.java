/*
 * Sends a single fixed NetBIOS name-request datagram from a new thread to UDP port 137 of one
 * target address, then closes the socket. No reply is read and every error is dropped, so callers
 * learn nothing from the thread's outcome.
 */
package com.selsaria.network.core;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPThread extends Thread {
    public static final short NETBIOS_PORT = 137;
    /**
     * The payload is sent unchanged, and its length is taken from the array itself.
     */
    public static final byte[] NETBIOS_NAME_REQUEST = new byte[]{
            -126,
            40,
            0,
            0,
            0,
            1,
            0,
            0,
            0,
            0,
            0,
            0,
            32,
            67,
            75,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            65,
            0,
            0,
            33,
            0,
            1
    };

    private String targetIp;

    public UDPThread(String target) {
        this.targetIp = target;
    }

    @Override
    public synchronized void run() {
        // A null or empty target makes the thread end without sending anything.
        if (this.targetIp == null || this.targetIp.equals(""))
            return;
        DatagramSocket dgSocket = null;
        try {
            // getByName may do a name lookup when the target is a hostname rather than a literal
            // address.
            InetAddress ip = InetAddress.getByName(this.targetIp);
            DatagramPacket dgPacket = new DatagramPacket(NETBIOS_NAME_REQUEST, NETBIOS_NAME_REQUEST.length, ip, NETBIOS_PORT);
            dgSocket = new DatagramSocket();
            // A socket timeout applies to receive calls; this method only sends.
            dgSocket.setSoTimeout(200);
            dgSocket.send(dgPacket);
        } catch (SocketException e) {
        } catch (UnknownHostException e) {
        } catch (IOException e) {
        } finally {
            // The socket is closed whether or not the send succeeded. It stays null if creating it
            // failed, which is why it is checked first.
            if (dgSocket != null)
                dgSocket.close();
        }
    }
}
