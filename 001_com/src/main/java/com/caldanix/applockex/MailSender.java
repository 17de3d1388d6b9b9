/*
 * Builds JavaMail session properties from the mail.properties resource and sends one plain-text
 * message per send call, authenticating with the account named there. The constructor loads the
 * properties once. Each send opens a fresh Session with this object as its Authenticator, which
 * returns mail.user and mail.password.
 */
package com.caldanix.applockex;

import java.io.InputStream;
import java.security.Security;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Sends a plain-text mail over SMTP with the account in mail.properties. */
public class MailSender extends Authenticator {
    static {
        // Runs once when the class loads, so the provider is registered before any session is
        // made.
        Security.addProvider(new JsseProvider());
    }

    private final Properties settings = new Properties();

    public MailSender() {
        try {
            InputStream in = MailSender.class.getResourceAsStream("/mail.properties");
            try {
                settings.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing or unreadable resource is only logged; the sender then holds just the two
            // properties below.
            e.printStackTrace();
        }
        // These are set after loading, so they override any values in the file.
        settings.setProperty("mail.transport.protocol", "smtp");
        settings.setProperty("mail.smtp.auth", "true");
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(settings.getProperty("mail.user"), settings.getProperty("mail.password"));
    }

    /** recipients: comma-separated addresses. */
    public synchronized void send(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(settings, this));
        message.setSender(new InternetAddress(sender));
        message.setFrom(new InternetAddress(sender));
        message.setSubject(subject);
        // getBytes() without arguments uses the platform default charset.
        message.setDataHandler(new DataHandler(new ByteArrayDataSource(this, body.getBytes(), "text/plain")));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        // Any address or transport failure reaches the caller as an exception.
        Transport.send(message);
    }
}
