/*
 * Wraps one JMS publish/subscribe topic for a test client. create looks up the factory and topic
 * by name, opens a non-transacted session, builds one publisher and one subscriber up front and
 * then starts the connection. If any step fails, it closes the connection. send publishes the
 * message stored by createTextMessage, and receive blocks on the subscriber and stores what
 * arrives in that same field. create must succeed before the other methods, and JMS failures reach
 * callers as CTKException.
 */
package tmax.qa.accessobject.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageNotReadableException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import tmax.qa.CTKException;
import tmax.qa.accessobject.JAO;
import tmax.qa.naming.NamingService;
import tmax.qa.util.Logger;

public class TopicJAO implements JAO {

	private TopicConnectionFactory connectionFactory = null;
	private TopicConnection connection = null;
	private TopicSession session = null;
	private Topic topic = null;
	private TopicPublisher publisher = null;
	private TopicSubscriber subscriber = null;
	private Message message = null;
	private NamingService naming = new NamingService();

	public TopicJAO()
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

			connectionFactory = (TopicConnectionFactory) naming.lookup(factory);

			Logger.log("JAO", "Connection Factory is looked up: " + connectionFactory, 1);

			Logger.log("JAO", "Creating connection with [" + connectionFactory + "]", 1);				
			connection = connectionFactory.createTopicConnection();

			Logger.log("JAO", "Connection is created: " + connection, 1);

			Logger.log("JAO", "Creating session with [" + connection + "]", 1);				
			// false makes the session non-transacted; AUTO_ACKNOWLEDGE lets the session
			// acknowledge each received message itself.
			session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

			Logger.log("JAO", "Session is created: " + session, 1);

			Logger.log("JAO", "Looking up destination [" + dest + "]", 1);				
			topic = (Topic) naming.lookup(dest);

			Logger.log("JAO", "Destination is looked up: " + topic, 1);						
	
			Logger.log("JAO", "Creating publisher with [" + session + "]", 1);				
			publisher = session.createPublisher(topic);		

			Logger.log("JAO", "Publisher is created: " + publisher, 1);

			Logger.log("JAO", "Creating subscriber with [" + session + "]", 1);				
			// The subscriber exists before any publish, and a non-durable subscriber only gets
			// messages published while it exists, so this instance can receive what it publishes
			// itself.
			subscriber = session.createSubscriber(topic);
	
			Logger.log("JAO", "Subscriber is created: " + subscriber, 1);

			Logger.log("JAO", "Start connection.", 1);
			// Consumers get messages only after start, so start comes last, once both endpoints
			// are in place.
			connection.start();
		}
		catch (Exception ex)
		{
			// Closing the connection closes its session, publisher and subscriber too.
			if (connection != null)
				try { connection.close(); } catch (JMSException e) {}
			throw new CTKException(ex);
		}
	}

	public void createTextMessage(String msg) throws CTKException
	{
		try {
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
			// A null message is reported as a JMSException and so reaches the caller as
			// CTKException.
			if(message == null) {
				throw new MessageNotReadableException("The message is not initialized.");
			}
			
			publisher.publish(message);
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}
	}
	
	public Object receive() throws CTKException
	{
		try {
			// Blocks until a message is published; the result replaces the stored message, so send
			// would publish it again.
			message = subscriber.receive();
			return message;
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}
	}

	public void close() throws CTKException
	{
		try {
			// Both fields are set by create, so close depends on an earlier successful create.
			connection.close();
			session.close();
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}		
	}	

	public void setMessageListener(MessageListener listener) throws CTKException
	{
		// The subscriber is set in create, so this only fails when create was not called or
		// stopped before that step.
		if(subscriber == null) {
			throw new CTKException("Subscriber is not set yet.");
		}

		try {
			subscriber.setMessageListener(listener);
		}
		catch (JMSException ex)
		{
			throw new CTKException(ex);
		}
	}

}
