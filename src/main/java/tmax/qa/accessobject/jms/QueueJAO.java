/*
 * Wraps one point-to-point JMS queue for a test client and rethrows JMS failures as CTKException.
 * create looks up the connection factory and the queue by name through the shared NamingService,
 * opens a non-transacted session and starts the connection; every other method needs that session
 * and queue, so create must run first. The sender and receiver are built lazily on the first send
 * or receive and then reused. One message field is shared: createTextMessage fills it, send sends
 * it and receive overwrites it, so a received message can be sent again.
 */
package tmax.qa.accessobject.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageNotReadableException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;

import tmax.qa.CTKException;
import tmax.qa.accessobject.JAO;
import tmax.qa.naming.NamingService;
import tmax.qa.util.Logger;

public class QueueJAO implements JAO {

	private QueueConnectionFactory connectionFactory = null;
	private QueueConnection connection = null;
	private QueueSession session = null;
	private Queue queue = null;
	private QueueSender sender = null;
	private QueueReceiver receiver = null;
	private Message message = null;
	/**
	 * getNaming returns this same instance, which create uses for both lookups.
	 */
	private NamingService naming = new NamingService();

	public QueueJAO()
	{
		
	}

	public NamingService getNaming()
	{
		return naming;
	}

	public void create(String factory, String dest) throws CTKException
	{
		try { 

			Logger.log("JAO", "Looking up [" + factory + "]", 1);				
			connectionFactory = (QueueConnectionFactory) naming.lookup(factory);
				
			Logger.log("JAO", "Connection Factory is looked up: " + connectionFactory, 1);

			Logger.log("JAO", "Creating connection with [" + connectionFactory + "]", 1);				
			connection = connectionFactory.createQueueConnection();

			Logger.log("JAO", "Connection is created: " + connection, 1);

			Logger.log("JAO", "Creating session with [" + connection + "]", 1);				
			// false makes the session non-transacted; AUTO_ACKNOWLEDGE makes the session
			// acknowledge each message itself once it is received.
			session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
	
			Logger.log("JAO", "Session is created: " + session, 1);

			Logger.log("JAO", "Looking up destination [" + dest + "]", 1);				
			queue = (Queue) naming.lookup(dest);
	
			Logger.log("JAO", "Destination is looked up: " + queue, 1);						

			Logger.log("JAO", "Start connection.", 1);
			// JMS delivers messages to consumers only after start, so a receive on this connection
			// would otherwise wait.
			connection.start();
		}
		catch (Exception ex)
		{
			throw new CTKException(ex);
		}
	}

	public void createTextMessage(String msg) throws CTKException
	{
		try {
			Logger.log("JAO", "Create Text Message with " + msg, 1);
			message = session.createTextMessage(msg);
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}
	}

	public void send() throws CTKException
	{
		try {
			// Built once per instance from the session and queue set by create, then reused by
			// every later send.
			if(sender == null) {
				Logger.log("JAO", "Creating sender with [" + session + "]", 1);				
				sender = session.createSender(queue);	
				Logger.log("JAO", "Sender is created: " + sender, 1);
			}

			// This check runs after the sender is built, so a call with no message still leaves a
			// sender in place; the exception is a JMSException and so reaches the caller as
			// CTKException.
			if(message == null) {
				throw new MessageNotReadableException("The message is not initialized.");
			}
			
			Logger.log("JAO", "Send message", 1);
			sender.send(message);
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}
	}
	
	public Object receive() throws CTKException
	{
		try {
			if(receiver == null) {

				Logger.log("JAO", "Creating receiver with [" + session + "]", 1);				
				receiver = session.createReceiver(queue);	
				Logger.log("JAO", "Receiver is created: " + receiver, 1);
			}
	
			Logger.log("JAO", "Receive message", 1);
			// Without a timeout this blocks until a message arrives; the result replaces the
			// stored message, so a following send sends it back out.
			message = receiver.receive();

			return message;
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}
	}

	public void close() throws CTKException
	{
		// A failure to close the session is thrown after the connection is closed too.
		CTKException sessionFailure = null;
		try {

			if(session != null)	{
				Logger.log("JAO", "Closing session", 1);
				session.close();
			}
		}
		catch (JMSException ex)
		{
			sessionFailure = new CTKException(ex);
		}

		try {

			if(connection != null) {
				Logger.log("JAO", "Closing connection", 1);
				connection.close();
			}
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}
		if (sessionFailure != null)
			throw sessionFailure;
	}	

	public void setMessageListener(MessageListener listener) throws CTKException
	{
		// The receiver only exists once receive has been called, so a listener can be set only
		// after at least one receive.
		if(receiver == null) {
			throw new CTKException("Receiver is not set yet.");
		}

		try {
			Logger.log("JAO", "Set message listener", 1);
			receiver.setMessageListener(listener);
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}
	}

}
