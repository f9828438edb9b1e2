#!/usr/bin/env bash
# Stand-in for Logstash, the log shipper, which can't be had here. It follows the service's JSON
# log file from its start, groups its lines into records (a record starts at a line beginning with
# {"dateTimeStamp": and the lines after it belong to it), and pushes each record with redis-cli RPUSH
# onto the list logstash_<date of its dateTimeStamp>, once the next record starts or after a second
# with no new line.
# Settings: LOG_FILE (logs/klaus.json), REDIS_HOST (127.0.0.1), REDIS_PORT (6379).
LOG_FILE=${LOG_FILE:-logs/klaus.json}
REDIS_HOST=${REDIS_HOST:-127.0.0.1}
REDIS_PORT=${REDIS_PORT:-6379}
START='{"dateTimeStamp":'
record=""

push() {
  if [ -n "$record" ]; then
    redis-cli -h "$REDIS_HOST" -p "$REDIS_PORT" RPUSH "logstash_${record:${#START}+1:10}" "$record" >/dev/null
    record=""
  fi
}

tail -n +1 -F "$LOG_FILE" 2>/dev/null | while true; do
  IFS= read -r -t 1 line
  status=$?
  if [ $status -eq 0 ]; then
    if [[ $line == "$START"* ]]; then
      push
      record=$line
    elif [ -n "$record" ]; then
      record+=$'\n'$line
    fi
  elif [ $status -gt 128 ]; then
    push
  else
    push
    exit 0
  fi
done
