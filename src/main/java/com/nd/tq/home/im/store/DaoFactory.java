/*
 * Eagerly built singleton that hands out one lazily created DAO per table. Each getter creates its
 * implementation on the first call and returns that same object on later calls, so all callers
 * share one DAO of each kind.
 */
package com.nd.tq.home.im.store;

public class DaoFactory
{
	private static DaoFactory	instance		= new DaoFactory();
	private UserDao				userDao			= null;
	private HeaderDao			headerDao		= null;
	private MessageDao			messageDao		= null;
	private ScanGoodsDao		scanGoodsDao	= null;
	private ActionDao			actionDao		= null;

	private DaoFactory()
	{
	}

	public static DaoFactory getInstance()
	{
		return instance;
	}

	/**
	 * Only this getter is synchronized, so two threads cannot each create a message DAO here.
	 */
	synchronized public MessageDao getMessageDao()
	{
		if (null == messageDao) {
			messageDao = new VerificationDao();
		}
		return messageDao;
	}

	public UserDao getUserDao()
	{
		if (null == userDao) {
			userDao = new UserDaoImpl();
		}
		return userDao;
	}

	public HeaderDao getHeaderDao()
	{
		if (null == headerDao) {
			headerDao = new HeaderDaoImpl();
		}
		return headerDao;
	}

	public ScanGoodsDao getScanGoodsDao()
	{
		if (null == scanGoodsDao) {
			scanGoodsDao = new ScanGoodsDaoImpl();
		}
		return scanGoodsDao;
	}
	/**
	 * 获取action表的管理类DaoImpl，用于对action表进行操作
	 * @return actionDao
	 */
	public ActionDao getActionDao()
	{
		if (null == actionDao) {
			actionDao = new ActionDaoImpl();
		}
		return actionDao;
	}
}
