package tmax.qa.accessobject;

import javax.jms.MessageListener;

import tmax.qa.CTKException;
import tmax.qa.naming.NamingService;

/**
 * JMS Access Object interface.
 * This interface is manage JMS Message.
 *
 */
public interface JAO {

    /**
     * 내부에서 사용하는 NamingService객채 얻기. 
     */
    NamingService getNaming();

    /**
     * factory name으로 publish queue의 Connection factory설정
     */
    void create(String factory, String destination) throws CTKException;

    /**
     * Payload TextMessage생성.
     */
    void createTextMessage(String text) throws CTKException; 
     
    /**
     * create 한 queuesession, queuereceiver, message 를 이용해서 send
     */
    void send() throws CTKException;
    
    /**
     * JAO를 이용하여 메시지 받기 
     */
    Object receive() throws CTKException;
    
    /**
     * QueueReceiver에 MessageListener 설정
     */
    void setMessageListener(MessageListener listner) throws CTKException;

    /**
     * QueueReceiver, QueueSession, QueueConnection자원 해제
     * @throws CTKException
     */
    void close() throws CTKException;
}
