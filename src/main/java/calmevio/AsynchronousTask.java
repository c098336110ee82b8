package calmevio;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A utility class for when you want to execute an expensive calculation
 * asynchronously. A suitable use for asynchronous tasks is to load
 * data.
 * 
 * AsynchronousTask has .get() methods that can be used to wait for
 * the result, or check to see if it's done with .isDone().
 * 
 * Subclasses implement calculateAnswer() and start the thread.
 * @param <T> The return type of the task
 */
public abstract class AsynchronousTask<T>
	extends Thread
	implements Future<T>
{
	/**
	 * Creates a new AsynchronousTask running as a daemon thread
	 */
	public AsynchronousTask()
	{
		// Daemon, so a task still running does not keep the JVM alive once only daemon threads
		// remain.
		this.setDaemon(true);
	}

	private volatile boolean done = false;
	private T result = null;

	private void markComplete(T result)
	{
		// The result is written before the volatile flag, so a thread that reads done as true also
		// sees this result.
		this.result = result;
		done = true;
	}

	@Override
	public void run()
	{
		T answer = null;
		try
		{
			answer = calculateAnswer();
		}
		catch (final Exception e)
		{
			exception = e;
			System.out.println(e);
			answer = null;
		}
		finally
		{
			// In finally, so done becomes true even when calculateAnswer throws; waiters then get
			// the exception, not a hang.
			markComplete(answer);
		}
	}
	
	protected abstract T calculateAnswer() throws Exception;

	Exception exception;

	public boolean cancel(boolean mayInterruptIfRunning)
	{
		return false;
	}

	public boolean isCancelled()
	{
		return false;
	}

	/**
	 * Gets a value indicating if the task has completed yet
	 */
	public boolean isDone()
	{
		return done;
	}

	/**
	 * Waits for the task to complete, and return the result
	 * @return The result of the task
	 */
	public T get() throws InterruptedException,
		ExecutionException
	{
		while (true)
		{
			try
			{
				// A zero timeout disables the deadline check, so this call only returns or throws
				// ExecutionException.
				return get(0, TimeUnit.DAYS);
			}
			catch (TimeoutException ex)
			{
				// keep waiting
			}
		}
	}

	/**
	 * Waits for the task to complete, up to the given timeout
	 * (a timeout of 0 waits indefinitely)
	 * @return The result of the task
	 */
	public T get(long timeout, TimeUnit unit)
		throws InterruptedException,
			ExecutionException,
			TimeoutException
	{
		long startTime = System.currentTimeMillis();
		long milliTimeout = unit.toMillis(timeout);
		// Polls the flag repeatedly; with timeout 0 no deadline is checked.
		while (!done)
		{
			if (timeout != 0
			 && (System.currentTimeMillis() - startTime) > milliTimeout)
			{
				throw new TimeoutException();
			}
		}
		// A failed calculation is rethrown wrapped, instead of returning its null result.
		if (exception != null)
		{
			throw new ExecutionException(exception);
		}
		return result;
	}
}
