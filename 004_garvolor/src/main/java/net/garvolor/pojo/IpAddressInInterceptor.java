/*
 * Screens incoming CXF requests by client IP and records each admitted call. At construction it
 * reads ipAddressWhiteList.enable from the commonProps bean and, only when that is enabled,
 * fetches the whitelist service and repository from the Spring context. handleMessage then rejects
 * unlisted addresses with a Fault and saves an InvokeLog entry for every other request.
 */
package net.garvolor.pojo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import net.garvolor.common.util.ContextUtil;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.entity.jpa.InvokeLog;
import net.garvolor.entity.jpa.IpAddressWhiteList;
import net.garvolor.repository.InvokeLogRepository;
import net.garvolor.repository.IpAddressWhiteListRepository;
import net.garvolor.service.IpAddressWhiteListService;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IpAddressInInterceptor extends AbstractPhaseInterceptor<Message> {
    private static final Logger logger = LoggerFactory.getLogger(IpAddressInInterceptor.class);
    private boolean enableIpAddressWhiteList = false;
    /**
     * Resolved from the Spring context when the interceptor is created, so the context must be
     * ready before any instance is built.
     */
    private InvokeLogRepository invokeLogRepository = (InvokeLogRepository)ContextUtil.getBean(InvokeLogRepository.class);
    IpAddressWhiteListRepository ipAddressWhiteListRepository;
    IpAddressWhiteListService ipAddressWhiteListService;

    public IpAddressInInterceptor() {
        super(Phase.RECEIVE);
        Properties props = (Properties)ContextUtil.getBean("commonProps");
        String enableValue = props.getProperty("ipAddressWhiteList.enable");
        // Boolean.valueOf is true only for the text true in any letter case; a missing property
        // gives false and leaves both whitelist fields null.
        if (Boolean.valueOf(enableValue)) {
            enableIpAddressWhiteList = true;
            ipAddressWhiteListService = (IpAddressWhiteListService)ContextUtil.getBean(IpAddressWhiteListService.class);
            ipAddressWhiteListRepository = (IpAddressWhiteListRepository)ContextUtil.getBean(IpAddressWhiteListRepository.class);
        }
    }

    @Override
    public void handleMessage(Message message) throws Fault {
        HttpServletRequest request = (HttpServletRequest)message.get("HTTP.REQUEST");
        String ipAddress = ContextUtil.getIpAddr(request);
        if (enableIpAddressWhiteList) {
            IpAddressWhiteList ipList = ipAddressWhiteListService.getByIpAddress(ipAddress);
            // Throwing here stops the chain before the log is written, so rejected calls leave no
            // InvokeLog row.
            if (ipList == null) {
                logger.error("IP address " + ipAddress + " is not allowed");
                throw new Fault(new IllegalAccessException("IP address " + ipAddress + " is not allowed"));
            }
        }

        InvokeLog log = new InvokeLog();
        log.setId(GuidUtil.genGuid());
        log.setCreateDateTime(new Date());
        log.setMethod(request.getRequestURI());
        // The entry is written on receipt, before the call runs, so elapsed time is fixed at 0 and
        // success at true; the caller's IP goes into the user name field.
        log.setElapsedTime(0L);
        log.setSuccess(Boolean.TRUE);
        log.setErrorMessage(null);
        log.setThrowable(null);
        log.setUserId("API");
        log.setUserName(ipAddress);
        String ip = null;
        try {
            // If the local host cannot be resolved, the error is logged and serverIp is saved as
            // null.
            ip = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            logger.error(e.getMessage());
        }
        log.setServerIp(ip);
        invokeLogRepository.save(log);
    }

}
